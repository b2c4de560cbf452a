package unnamed;

/** The stages of an ad request that the task listeners time and log, by the names the files use. */
public enum LogKey {
    GMS_SIGNALS,
    BUILD_URL,
    HTTP,
    PRE_PROCESS,
    CUSTOM_RENDER_SYN,
    CUSTOM_RENDER_ACK
}
