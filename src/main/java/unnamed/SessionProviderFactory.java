package unnamed;

public final class SessionProviderFactory implements x8l {
    public final r9l provider;

    public SessionProviderFactory(ssh module, r9l provider, r9l otherProvider) {
        this.provider = provider;
    }

    @Override
    public final Object zzb() {
        puh component = (puh) this.provider.zzb();
        idk dependency = xmj.b();
        return new drh(component, dependency);
    }
}
