package unnamed;

/** The base of the players that wrap a PlayerCore (GuardedVideoSink); it holds nothing of its own. */
public abstract class PlayerBase {
}
