package unnamed;

/** Gives the ad configuration that the ads SDK's providers read (its format decides the reward type). */
public interface AdConfigProvider {
    Externalsigning getConfig();
}
