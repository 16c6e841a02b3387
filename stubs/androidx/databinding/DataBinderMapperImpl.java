// Stand-in for the data binding compiler's generated mapper (no binding compiler runs here). DataBindingUtil loads it
// for its default component; the app's bindings are hand-written and find their own views, so it maps no layout.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
    }
}
