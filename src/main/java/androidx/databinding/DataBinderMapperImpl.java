/*
 * Builds one merged data-binding mapper in its constructor from the common, login, order and pay
 * modules' own mappers, so every module's layouts resolve through this one class.
 */
package androidx.databinding;

/**
 * The app-wide mapper that DataBindingUtil loads by name: it merges the modules' mappers (each
 * brings its own dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixsalia.common.DataBinderMapperImpl());
    addMapper(new com.ixsalia.login.DataBinderMapperImpl());
    addMapper(new com.ixsalia.order.DataBinderMapperImpl());
    addMapper(new com.ixsalia.pay.DataBinderMapperImpl());
  }
}
