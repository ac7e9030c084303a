package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name; the build tool would generate it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
