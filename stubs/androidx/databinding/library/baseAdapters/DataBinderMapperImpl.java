// Stand-in for databinding's baseAdapters DataBinderMapperImpl (not served): the library's mapper, with no dependencies.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
