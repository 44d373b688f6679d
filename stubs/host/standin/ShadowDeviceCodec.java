// Device stand-in: a phone's MediaCodec where the app's media code waits on a surface. Over
// Robolectric's pass-through codec, a decoder's output buffer released for rendering reaches the
// SurfaceTexture behind its output Surface as one new frame; an encoder's input surface yields one
// encoded output per eglSwapBuffers on it (ShadowDeviceEgl) and end of stream when signalled; an AAC
// decoder gives each frame's length of silent PCM. Input buffers hold the track's largest sample.
// No picture or sound is decoded, drawn or encoded.
package standin;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(MediaCodec.class)
public class ShadowDeviceCodec extends ShadowMediaCodec {
  private static final Map<Surface, ShadowDeviceCodec> encoders = Collections.synchronizedMap(new WeakHashMap<>());
  @RealObject private MediaCodec codec;
  private Surface output;
  private Surface inputSurface;
  private int nextOutput;
  private long lastTimeUs;

  /** Lists the phone's H.264 and AAC encoders in MediaCodecList. */
  public static void addEncoders() {
    addEncoder(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatSurface}));
    addEncoder(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
        .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2)));
  }

  private static void addEncoder(MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities) {
    CodecCapabilities built = capabilities.setIsEncoder(true).setProfileLevels(new CodecProfileLevel[0]).build();
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device." + built.getMimeType())
        .setIsEncoder(true).setCapabilities(built).build());
  }

  /** The encoder whose input surface this is, or null. */
  static ShadowDeviceCodec encoderOf(Object surface) {
    return surface instanceof Surface ? encoders.get(surface) : null;
  }

  @Implementation(minSdk = 27)
  @Override
  protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
      @ClassName("android.os.IHwBinder") Object descramblerBinder, int flags) {
    super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
    output = surface;
    List<String> names = Arrays.asList(keys);
    if (names.contains(MediaFormat.KEY_MAX_INPUT_SIZE)) {
      enlarge("inputBuffers", (Integer) values[names.indexOf(MediaFormat.KEY_MAX_INPUT_SIZE)]);
      enlarge("outputBuffers", (Integer) values[names.indexOf(MediaFormat.KEY_MAX_INPUT_SIZE)]);
    }
    int mime = names.indexOf(MediaFormat.KEY_MIME);
    if (mime >= 0 && MediaFormat.MIMETYPE_AUDIO_AAC.equals(values[mime])) {
      // an AAC frame is 1024 samples a channel: buffers hold a frame of PCM; a decoder gives silence as long
      int pcm = 1024 * 2 * (Integer) values[names.indexOf(MediaFormat.KEY_CHANNEL_COUNT)];
      enlarge("inputBuffers", pcm);
      enlarge("outputBuffers", pcm);
      if ((flags & MediaCodec.CONFIGURE_FLAG_ENCODE) == 0) {
        ReflectionHelpers.setField(this, "fakeCodec", (CodecConfig.Codec) (in, out) -> {
          if (in.hasRemaining()) out.put(new byte[pcm]);
        });
      }
    }
  }

  private void enlarge(String field, int size) {
    ByteBuffer[] buffers = ReflectionHelpers.getField(this, field);
    for (int i = 0; i < buffers.length; i++) {
      if (buffers[i].capacity() < size) buffers[i] = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
    }
  }

  @Implementation
  @Override
  protected void releaseOutputBuffer(int index, boolean render) {
    if (inputSurface != null) return;
    super.releaseOutputBuffer(index, render);
    SurfaceTexture texture = output != null ? ((ShadowSurface) Shadow.extract(output)).getSurfaceTexture() : null;
    if (render && texture != null) {
      // what the device does when a frame reaches the texture's queue: tell its listener
      ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
          ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
    }
  }

  @Implementation
  protected Surface createInputSurface() {
    inputSurface = new Surface(new SurfaceTexture(0));
    encoders.put(inputSurface, this);
    return inputSurface;
  }

  @Implementation
  protected void signalEndOfInputStream() {
    encoded(lastTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
  }

  /** One encoded output (a key frame holding its time, or the end of stream) to the codec's callback. */
  void encoded(long timeUs, int flags) {
    lastTimeUs = timeUs;
    int index = nextOutput++ % 10;
    ByteBuffer buffer = getBuffer(false, index);
    buffer.clear();
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    if (flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
      info.set(0, 0, timeUs, flags);
    } else {
      buffer.putLong(timeUs);
      info.set(0, 8, timeUs, flags);
    }
    ReflectionHelpers.callInstanceMethod(MediaCodec.class, codec, "postEventFromNative",
        ClassParameter.from(int.class, 1), ClassParameter.from(int.class, 2),
        ClassParameter.from(int.class, index), ClassParameter.from(Object.class, info));
  }
}
