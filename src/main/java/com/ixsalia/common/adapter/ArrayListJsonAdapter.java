/*
 * Supplies Moshi with a JSON array adapter for raw ArrayList types. The FACTORY checks each
 * requested type. For an unannotated ArrayList it builds an element adapter and wraps it in an
 * anonymous subclass whose createCollection returns a new ArrayList. fromJson and toJson then loop
 * over the array, and each element is handled by the element adapter.
 */
package com.ixsalia.common.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public abstract class ArrayListJsonAdapter<C extends Collection<T>, T> extends JsonAdapter<C> {

    private final JsonAdapter<T> elementAdapter;

    /**
     * Resolves the element type from the collection's generic parameter and asks Moshi for its
     * adapter. For a raw ArrayList, Moshi's Types resolves that element type to Object.
     */
    static <T> JsonAdapter<Collection<T>> createCollectionAdapter(Type type, Moshi moshi) {
        JsonAdapter<T> elementAdapter =
                moshi.adapter(Types.collectionElementType(type, Collection.class));
        return new ArrayListJsonAdapter<Collection<T>, T>(elementAdapter) {
            @Override
            Collection<T> createCollection() {
                return new ArrayList<>();
            }
        };
    }

    public static final Factory FACTORY =
        new Factory() {
            @Override
            public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
                Class<?> rawType = Types.getRawType(type);
                // Types that carry annotations are declined with null, so Moshi goes on to other
                // factories for qualified types.
                if (!annotations.isEmpty()) {
                    return null;
                }

                // Matches only ArrayList itself. Subclasses and the List or Collection interfaces
                // fall through to null.
                if( rawType == ArrayList.class ){
                    // nullSafe maps a JSON null to a null list and back, so fromJson and toJson
                    // never see null.
                    return createCollectionAdapter(type, moshi).nullSafe();
                }
                return null;
            }
        };

    @Override
    public C fromJson(JsonReader reader) throws IOException {
        C result = createCollection();
        reader.beginArray();
        while (reader.hasNext()) {
            // Each element is decoded by the element adapter. Whatever that adapter returns,
            // including null, is added as it is.
            result.add(elementAdapter.fromJson(reader));
        }
        reader.endArray();
        return result;
    }

    @Override
    public void toJson(JsonWriter writer, C value) throws IOException {
        writer.beginArray();
        for (T element : value) {
            elementAdapter.toJson(writer, element);
        }
        writer.endArray();
    }

    @Override
    public String toString() {
        return elementAdapter + ".collection()";
    }

    /**
     * A private constructor means only nested classes, such as the anonymous one above, can extend
     * this adapter.
     */
    private ArrayListJsonAdapter(JsonAdapter<T> elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    abstract C createCollection();
}
