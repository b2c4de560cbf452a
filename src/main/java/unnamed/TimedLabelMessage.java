/*
 * Generated message with name, label, count and timestamp fields plus a presence bitmask, zzd. The
 * static setters write a field and mark its bit. dynamicMethod serves the generated-message
 * runtime with the default instance, new instances, builders and schema info.
 */
package unnamed;

public final class TimedLabelMessage extends GeneratedMessage implements MessageInfoProvider {
  private static final TimedLabelMessage DEFAULT_INSTANCE;
  // Field names are resolved reflectively by the message schema.
  private int zzd;
  private int zzg;
  private String zze = "";
  private String zzf = "";
  private long zzh;

  public static void setTimestamp(TimedLabelMessage message, long value) {
    // The bits are name 1, label 2, count 4 and timestamp 8. Example: setting name and count
    // leaves zzd at 5.
    message.zzd |= 8;
    message.zzh = value;
  }

  public static void setLabel(TimedLabelMessage message, String value) {
    // Calling getClass() on a null value throws NullPointerException, so a null string is refused
    // before any bit is set.
    value.getClass();
    message.zzd |= 2;
    message.zzf = value;
  }

  public static void setName(TimedLabelMessage message, String value) {
    value.getClass();
    message.zzd |= 1;
    message.zze = value;
  }

  public static TimedLabelMessageBuilder newBuilder() {
    return (TimedLabelMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static TimedLabelMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void setCount(TimedLabelMessage message, int value) {
    message.zzd |= 4;
    message.zzg = value;
  }

  @Override
  public final Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
    // Ordinals 0, 2, 3, 4 and 5 get an answer; any other ordinal returns null.
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objArr = new Object[5];
        objArr[0] = "";
        objArr[1] = "";
        objArr[2] = "";
        objArr[3] = "";
        objArr[4] = "";
        return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE,
            "",
            objArr);
      case 3:
        return new TimedLabelMessage();
      case 4:
        return new TimedLabelMessageBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }


  static {
    // The default instance is created and registered when the class loads, so newBuilder and
    // getDefaultInstance never see null.
    TimedLabelMessage timedLabelMessage = new TimedLabelMessage();
    DEFAULT_INSTANCE = timedLabelMessage;
    GeneratedMessage.registerDefaultInstance(TimedLabelMessage.class, timedLabelMessage);
  }
}
