package unnamed;

/** The ads SDK's logger that its signal sources are made with. */
public interface AdsLogger {
}
