/*
 * Creates a new Diagnostics on every get(), using the default executor and a log taken from the
 * second provider.
 */
package unnamed;

public final class DiagnosticsFactory implements InstanceFactory {
	public final InstanceProvider logProvider;

	public DiagnosticsFactory(InstanceProvider providerA, InstanceProvider providerB) {
		this.logProvider = providerB;
	}

	@Override
	public final Diagnostics get() {
		return new Diagnostics(AdExecutors.DEFAULT, (DiagnosticsLog) this.logProvider.get());
	}
}
