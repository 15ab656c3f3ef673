/*
 * Attached to Cue through @JsonAdapter, so Gson picks Cue or Loop for each object at read time.
 * Reading parses the value into a tree, checks cue_type, then hands the same tree to either the
 * Loop adapter or the plain Cue delegate. Writing branches on the runtime class in the same way.
 */
package com.prinorix.entity.cues;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Gson adapter of {@link Cue}: a cue whose cue_type is "loop" is read as a {@link Loop}. */
public final class CueAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != Cue.class) {
            return null;
        }
        final TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
        // Taken through getDelegateAdapter so that plain cues are read without coming back into
        // this factory.
        final TypeAdapter<Cue> cueAdapter = gson.getDelegateAdapter(this, TypeToken.get(Cue.class));
        // The raw-type check above returns null for Loop, so this adapter never leads back here.
        final TypeAdapter<Loop> loopAdapter = gson.getAdapter(Loop.class);
        // nullSafe turns a JSON null into a null Cue and a null Cue into JSON null, so read and
        // write never receive null.
        return (TypeAdapter<T>) new TypeAdapter<Cue>() {
            @Override
            public void write(JsonWriter out, Cue cue) throws IOException {
                if (cue instanceof Loop) {
                    loopAdapter.write(out, (Loop) cue);
                } else {
                    cueAdapter.write(out, cue);
                }
            }

            @Override
            public Cue read(JsonReader in) throws IOException {
                JsonElement json = tree.read(in);
                JsonElement cueType = json.isJsonObject() ? json.getAsJsonObject().get("cue_type") : null;
                // Only an exact, case-sensitive "loop" switches the class: {"cue_type":"loop"}
                // becomes a Loop, while "Loop", a missing key or a non-object tree goes to the Cue
                // delegate.
                if (cueType != null && cueType.isJsonPrimitive() && "loop".equals(cueType.getAsString())) {
                    return loopAdapter.fromJsonTree(json);
                }
                return cueAdapter.fromJsonTree(json);
            }
        }.nullSafe();
    }
}
