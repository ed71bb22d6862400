// Stand-in for androidx.databinding:databinding-runtime's DataBinderMapper (not served): the members the app calls.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    // The mappers of the modules this one depends on; none unless a module's mapper names them.
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
