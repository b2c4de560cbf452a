package unnamed;

/** Marks the constructor that CodecAudioRenderer's sink listener is made with; holds nothing. */
public final class ListenerMarker {
}
