package androidx.databinding;

/**
 * The root mapper DataBindingUtil loads by this name. The data-binding compiler normally generates
 * it; it chains to the app's mapper, which brings in the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.quavivo.app.DataBinderMapperImpl());
    }
}
