// Device stand-in: a phone's MediaCodec where the app's media code waits on a surface. Over
// Robolectric's pass-through codec, a decoder's output buffer released for rendering reaches the
// SurfaceTexture behind its output Surface as one new frame (Texture below knows each SurfaceTexture,
// and a Surface made over one is named after it, in either graphics mode); an encoder's input surface
// yields one encoded output per eglSwapBuffers on it (ShadowDeviceEgl) and end of stream when
// signalled; an AAC encoder's codec data (AudioSpecificConfig) carries its sample rate and channels;
// an AAC decoder gives each frame's length of silent PCM. Input buffers hold the track's largest
// sample. The phone's encoders are listed once addEncoders() is called. Its decoders are H.264's,
// AAC's and those a test adds: asked for a decoder of another type, it fails as a phone does. No
// picture or sound is decoded, drawn or encoded.
package standin;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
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
import java.util.Set;
import java.util.WeakHashMap;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

@Implements(MediaCodec.class)
public class ShadowDeviceCodec extends ShadowMediaCodec {
  private static final Map<Surface, ShadowDeviceCodec> encoders = Collections.synchronizedMap(new WeakHashMap<>());
  private static final Set<SurfaceTexture> textures = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
  private static final List<Integer> AAC_RATES =
      Arrays.asList(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350);
  @RealObject private MediaCodec codec;
  private SurfaceTexture output;
  private byte[] aacConfig;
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
    // MediaCodecList keeps the list it read first: make it read the list again
    ReflectionHelpers.setStaticField(MediaCodecList.class, "sAllCodecInfos", null);
    ReflectionHelpers.setStaticField(MediaCodecList.class, "sRegularCodecInfos", null);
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

  @Implementation
  @Override
  protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
    Map<String, ?> added = ReflectionHelpers.getStaticField(ShadowMediaCodec.class, "decoders");
    if (nameIsType && !encoder && !name.equals(MediaFormat.MIMETYPE_VIDEO_AVC)
        && !name.equals(MediaFormat.MIMETYPE_AUDIO_AAC) && !added.containsKey(name)) {
      throw new IllegalArgumentException("Failed to initialize " + name + ", error 0xfffffffe (NAME_NOT_FOUND)");
    }
    super.__constructor__(name, nameIsType, encoder);
  }

  @Implementation(minSdk = 27)
  @Override
  protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
      @ClassName("android.os.IHwBinder") Object descramblerBinder, int flags) {
    super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
    output = textureOf(surface);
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
      } else {
        aacConfig = audioSpecificConfig((Integer) values[names.indexOf(MediaFormat.KEY_SAMPLE_RATE)],
            (Integer) values[names.indexOf(MediaFormat.KEY_CHANNEL_COUNT)]);
      }
    }
  }

  /** AAC-LC's AudioSpecificConfig: object type 2 (5 bits), the rate's index (4 bits, or 15 and the rate in 24), channels (4 bits). */
  private static byte[] audioSpecificConfig(int rate, int channels) {
    int index = AAC_RATES.indexOf(rate);
    long bits = (index >= 0 ? 2 << 4 | index : (2L << 4 | 15) << 24 | rate) << 4 | channels;
    int length = index >= 0 ? 13 : 37;
    byte[] config = new byte[(length + 7) / 8];
    bits <<= config.length * 8 - length;
    for (int i = config.length - 1; i >= 0; i--, bits >>= 8) config[i] = (byte) bits;
    return config;
  }

  /** The SurfaceTexture a Surface was made over: the Surface bears its name. */
  private static SurfaceTexture textureOf(Surface surface) {
    String name = surface != null ? ReflectionHelpers.getField(surface, "mName") : null;
    synchronized (textures) {
      for (SurfaceTexture texture : textures) {
        if (texture.toString().equals(name)) return texture;
      }
    }
    return null;
  }

  /** An encoder's new output format carries its own codec data, not Robolectric's fixed bytes. */
  @Implementation
  @SuppressWarnings("unchecked")
  protected void postEventFromNative(int what, int arg1, int arg2, Object obj) {
    if (arg1 == 4 && aacConfig != null) ((Map<String, Object>) obj).put("csd-0", ByteBuffer.wrap(aacConfig)); // CB_OUTPUT_FORMAT_CHANGE
    Reflector.reflector(Events.class, codec).postEventFromNative(what, arg1, arg2, obj);
  }

  @ForType(MediaCodec.class)
  interface Events {
    @Direct
    void postEventFromNative(int what, int arg1, int arg2, Object obj);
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
    if (render && output != null) {
      // what the device does when a frame reaches the texture's queue: tell its listener
      ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
          ClassParameter.from(WeakReference.class, new WeakReference<>(output)));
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

  /** The phone's SurfaceTexture, as far as the codec needs it: each one is known while it lives. */
  @Implements(SurfaceTexture.class)
  public static class Texture extends ShadowSurfaceTexture {
    @Implementation
    protected void nativeInit(boolean detached, int name, boolean singleBuffered, WeakReference<SurfaceTexture> texture) {
      textures.add(texture.get());
    }
  }
}
