/*
 * Holds the shared Gson instance, thin JSON helpers and two PurchaseRequest builders. Reading a
 * value declared as one of the two base types parses it into a tree, looks up its "type" in
 * ObjectType, and parses the tree again with the delegate adapter of that model class. Writing
 * uses the adapter of the value's runtime class instead.
 */
package com.prinorix.entity;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.request.PurchaseRequest;

import app.config2.GsonProvider;
import i.g.purchase.storage.PurchaseRecord;

/**
 * JSON helper. Its Gson reads a value declared as CODESObject or CODESContentObject into the model
 * class of its "type" (ObjectType), so lists of mixed content hold Videos, Shows and so on.
 */
public final class Entities {

    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new ContentTypeAdapterFactory())
            .setFieldNamingStrategy(GsonProvider.NAMING)
            .create();

    private Entities() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toClass(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static PurchaseRequest convertToPurchaseRequest(Product product, String sku, String receipt) {
        return new PurchaseRequest(sku, receipt, product.getPurchaseType(), product.getReferenceId());
    }

    public static PurchaseRequest convertToPurchaseRequest(PurchaseRecord record) {
        Product product = record.getProduct().j(null);
        // SKU, receipt and purchase type come straight from the record; when the product comes
        // back null, the reference id is null instead of failing.
        return new PurchaseRequest(record.sku, record.receipt, record.purchaseType,
                product != null ? product.getReferenceId() : null);
    }

    private static final class ContentTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            // Returning null tells Gson this factory does not handle the type, so subclasses such
            // as Video keep their ordinary adapter and only the two base declarations are
            // intercepted.
            if (type.getRawType() != CODESObject.class && type.getRawType() != CODESContentObject.class) {
                return null;
            }
            // Kept for getDelegateAdapter, which skips this factory; otherwise asking for the
            // CODESContentObject adapter would return this same adapter and recurse.
            final TypeAdapterFactory factory = this;
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    // Uses the adapter of the runtime class, so a Show held in a CODESObject
                    // variable writes its Show fields too.
                    write(gson.getDelegateAdapter(factory, TypeToken.get(value.getClass())), out, value);
                }

                @SuppressWarnings("unchecked")
                private <V> void write(TypeAdapter<V> adapter, JsonWriter out, Object value) throws IOException {
                    adapter.write(out, (V) value);
                }

                @Override
                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    // Reads the whole value into a tree first, because "type" may come after other
                    // fields, and the tree can then be parsed a second time.
                    JsonElement element = gson.getAdapter(JsonElement.class).read(in);
                    // JSON null or a non-object such as an array or a string reads as null rather
                    // than failing.
                    if (element == null || !element.isJsonObject()) {
                        return null;
                    }
                    JsonObject object = element.getAsJsonObject();
                    JsonElement typename = object.get("type");
                    // A missing or non-primitive "type" passes null, which maps to plain
                    // CODESContentObject. For example, {"type":"SHOW"} parses as a Show because
                    // matching ignores case, and {"type":"podcast"} parses as a
                    // CODESContentObject.
                    Class<?> modelClass = ObjectType.findModelClassByTypename(
                            typename != null && typename.isJsonPrimitive() ? typename.getAsString() : null);
                    // The delegate is the next adapter after this factory, so a CODESContentObject
                    // result does not loop back here.
                    return (T) gson.getDelegateAdapter(factory, TypeToken.get(modelClass)).fromJsonTree(object);
                }
            };
        }
    }
}
