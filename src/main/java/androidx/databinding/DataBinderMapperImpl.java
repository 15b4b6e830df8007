package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates. It merges the mapper of this app's layouts; that one
 * brings in the base adapters mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.co.briratia.babyfood.DataBinderMapperImpl());
  }
}
