/*
 * Builds one JSON record of an event and writes it to the ads client log. The record holds a
 * timestamp from the given clock, the source, the event name, the string form of each component
 * and the string form of each parameter. Nothing is done unless the jsonLogging flag is on. A
 * record looks like
 * {"timestamp":1000,"source":"s","event":"e","components":["a"],"params":[null]}.
 */
package unnamed;

import android.util.JsonWriter;

import com.google.android.gms.ads.internal.util.client.zzm;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

public final class JsonLogger {
    public final Clock clock;

    public JsonLogger(Clock clock) {
        super();
        this.clock = clock;
    }

    public final void logEvent(List list, String source, String event, Object... params) {
        // When the flag is off, no time is read and no string is built.
        if(((Boolean)Flags.jsonLogging.getValue()).booleanValue()) {
            long now = this.clock.currentTimeMillis();
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            try {
                jsonWriter.beginObject();
                jsonWriter.name("timestamp").value(now);
                jsonWriter.name("source").value(source);
                jsonWriter.name("event").value(event);
                jsonWriter.name("components").beginArray();
                for(Object component: list) {
                    // A null component throws NullPointerException, which this method does not
                    // catch.
                    jsonWriter.value(component.toString());
                }
                jsonWriter.endArray();
                jsonWriter.name("params").beginArray();
                for(Object param: params) {
                    // A null parameter is written as JSON null, not as the text "null".
                    jsonWriter.value(param == null ? null : param.toString());
                }
                jsonWriter.endArray();
                jsonWriter.endObject();
                jsonWriter.flush();
                jsonWriter.close();
            }
            catch(IOException e) {
                // On failure the error is logged, and the text written so far is still logged
                // below.
                zzm.zzh("unable to log", e);
            }
            zzm.zzi("" + stringWriter.toString());
        }
    }
}
