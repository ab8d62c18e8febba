package app.net;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Reads the value as epoch milliseconds, e.g. 1000 is one second after the epoch. A JSON
        // object or array throws here.
        return new Date(json.getAsJsonPrimitive().getAsLong());
    }
}
