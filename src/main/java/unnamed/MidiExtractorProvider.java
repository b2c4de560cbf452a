package unnamed;

import java.lang.reflect.Constructor;

public final class MidiExtractorProvider implements ose {
    @Override
    public final Constructor zza() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(wse.class).getConstructor();
    }
}
