/*
 * Protobuf-lite message with a payload held in a single slot, one of several payload types, plus
 * one optional attached message. Static setters write straight into a given instance. The shared
 * default instance is registered when the class loads and serves both newBuilder and
 * dynamicMethod.
 */
package unnamed;

public final class ProtoWrapper extends ProtoMessage implements MessageInfoProvider {
    private static final ProtoWrapper DEFAULT_INSTANCE = new ProtoWrapper();
    // Field names stay as they are: the message info resolves fields by name.
    private int zzd;
    /**
     * Holds whichever payload was set last, while zze records its case number (2, 3, 4, 7 or 8);
     * zze starts at 0, with no payload set.
     */
    private Object zzf;
    private AttachedMessage zzg;
    private ExtraMessage zzh;
    private int zze = 0;

    static {
        ProtoMessage.registerDefaultInstance(ProtoWrapper.class, DEFAULT_INSTANCE);
    }

    /**
     * Setting any payload replaces the earlier one. For example, setSecondPayload followed by
     * setFourthPayload leaves zze at 4 and the second payload gone.
     */
    public static void setFourthPayload(ProtoWrapper message, FourthPayload value) {
        message.zzf = value;
        message.zze = 4;
    }

    public static void setSecondPayload(ProtoWrapper message, SecondPayload value) {
        message.zzf = value;
        message.zze = 2;
    }

    public static void setThirdPayload(ProtoWrapper message, ThirdPayload value) {
        message.zzf = value;
        message.zze = 3;
    }

    public static void setSeventhPayload(ProtoWrapper message, SeventhPayload value) {
        value.getClass();
        message.zzf = value;
        message.zze = 7;
    }

    public static void setEighthPayload(ProtoWrapper message, EighthPayload value) {
        value.getClass();
        message.zzf = value;
        message.zze = 8;
    }

    public static ProtoWrapperBuilder newBuilder() {
        return (ProtoWrapperBuilder)ProtoWrapper.DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * value.getClass() throws NullPointerException on a null value before anything changes, the
     * same guard the seventh and eighth payload setters use; bit 0 of zzd then records that the
     * attached message is set.
     */
    public static void setAttached(ProtoWrapper message, AttachedMessage value) {
        value.getClass();
        message.zzg = value;
        message.zzd |= 1;
    }

    public static ProtoWrapper getDefaultInstance() {
        return ProtoWrapper.DEFAULT_INSTANCE;
    }

    /**
     * method 1 returns byte 1, method 3 the message info, method 4 a fresh message, method 5 a new
     * builder and method 6 the default instance; method 2 and any other value return null.
     */
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch(method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return ProtoMessage.newMessageInfo(ProtoWrapper.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", SecondPayload.class, ThirdPayload.class, FourthPayload.class, ListedPayload.class, "", SeventhPayload.class, EighthPayload.class});
            }
            case 3: {
                return new ProtoWrapper();
            }
            case 4: {
                return new ProtoWrapperBuilder(null);
            }
            case 5: {
                return ProtoWrapper.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
