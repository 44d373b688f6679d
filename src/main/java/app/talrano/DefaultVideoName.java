/*
 * Zero-argument function whose invoke returns a fixed title passed through
 * FileMisc.withMp4Extension; ProjectStorage uses INSTANCE to lazily supply projectDirName.
 */
package app.talrano;

import app.caption.FileMisc;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final public class DefaultVideoName extends Lambda implements Function0 {
	
	static final public DefaultVideoName INSTANCE = new DefaultVideoName(0);
	
	public DefaultVideoName(int arity) {
		super(arity);
	}
	
	@Override
	public final Object invoke() {
		return FileMisc.withMp4Extension("Video from Vrew");
	}
	
}
