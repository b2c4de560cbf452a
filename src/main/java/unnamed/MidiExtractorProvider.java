/*
 * Loads the media3 MIDI extractor class by name at runtime and returns its public no-argument
 * constructor as an Extractor subclass.
 */
package unnamed;

import androidx.media3.extractor.Extractor;

import java.lang.reflect.Constructor;

public final class MidiExtractorProvider implements ConstructorSupplier {
    @Override
    public final Constructor zza() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor();
    }
}
