package unnamed;

public final class PayloadBuilder extends b9l implements cfl {
    public PayloadBuilder(rsl unused) {
        super(vsl.y());
    }

    public final PayloadBuilder setPayloadBuilder(nml builder) {
        k();
        vsl.z((vsl) this.b, (dnl) builder.i());
        return this;
    }

    public final PayloadBuilder setPayload(dnl payload) {
        k();
        vsl.z((vsl) this.b, payload);
        return this;
    }
}
