package unnamed;

import java.security.GeneralSecurityException;

/** Makes a key template's parameters (as Tink's predefined-parameter suppliers do). */
public interface TemplateSource {
    Object create() throws GeneralSecurityException;
}
