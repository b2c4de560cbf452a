package unnamed

/** Posted when the user's configs were reloaded; the home screen re-applies the configured tab. */
class ConfigsUpdatedEvent
