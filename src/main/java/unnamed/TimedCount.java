/*
 * Protocol-buffer message with an int count and a long timestamp, each tracked by its own presence
 * bit, so hasCount and hasTimestamp can tell an explicit zero from an unset field. Values are
 * written only through the static setters, which the nested Builder calls after copyOnWrite.
 * newBuilder starts from the default instance registered in the static initializer.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class TimedCount extends GeneratedMessage implements MessageInfoProvider {
    private static final TimedCount DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    /**
     * Bit 1 marks count_ as set and bit 2 marks timestamp_; calling setCount then setTimestamp
     * takes it from 0 to 1 to 3.
     */
    private int bitField0_;
    private int count_;
    private long timestamp_;

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
        /**
         * The argument is ignored; dynamicMethod passes null.
         */
        public Builder(MethodToSwitchTable builderHelper) {
            this();
        }

        public Builder() {
            super(TimedCount.getDefaultInstance());
        }

        public final Builder setCount(int i) {
            // copyOnWrite, from protobuf's GeneratedMessageLite.Builder, gives the builder its own
            // copy of instance before the setter changes it, so messages already built from it
            // keep their values.
            copyOnWrite();
            TimedCount.setCount((TimedCount) this.instance, i);
            return this;
        }

        public final Builder setTimestamp(long j) {
            copyOnWrite();
            TimedCount.setTimestamp((TimedCount) this.instance, j);
            return this;
        }
    }

    static {
        TimedCount timedCount = new TimedCount();
        DEFAULT_INSTANCE = timedCount;
        GeneratedMessage.registerDefaultInstance(TimedCount.class, timedCount);
    }

    public static void setCount(TimedCount timedCount, int i) {
        timedCount.bitField0_ |= 1;
        timedCount.count_ = i;
    }

    public static void setTimestamp(TimedCount timedCount, long j) {
        timedCount.bitField0_ |= 2;
        timedCount.timestamp_ = j;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TimedCount getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean hasCount() {
        return (this.bitField0_ & 1) != 0;
    }

    public final int getCount() {
        return this.count_;
    }

    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
        // SWITCH_MAP maps each MethodToInvoke ordinal to the case numbers below, so these cases
        // are not in the enum's order.
        switch (MethodToSwitchTable.SWITCH_MAP[method.ordinal()]) {
            case 1:
                return new TimedCount();
            case 2:
                return new Builder(null);
            case 3:
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // The volatile field and the second read under the class lock leave every thread
                // with the same single parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TimedCount.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }
}
