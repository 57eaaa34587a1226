package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name (a Gradle build generates it): the app's
 * layouts, with the library's adapters through the app mapper's dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.taltavio.live.ten.sports.DataBinderMapperImpl());
    }
}
