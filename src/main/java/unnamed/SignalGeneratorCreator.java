package unnamed;

import android.os.IInterface;

/**
 * The binder interface ISignalGeneratorCreator (the ads SDK's signal generator creator);
 * SignalGeneratorCreatorStub names no method of it.
 */
public interface SignalGeneratorCreator extends IInterface {
}
