package unnamed

/**
 * Marks a class whose instances are sent as a request body (Retrofit's @Body, serialized by Gson).
 */
interface ReqBody
