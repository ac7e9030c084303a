package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name; the build tool would generate it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app's mapper brings the base adapters and signature-pad mappers through
    // collectDependencies.
    addMapper(new com.renredor.deliveries.DataBinderMapperImpl());
  }
}
