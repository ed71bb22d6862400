package cap.call.theme;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import y0.a_2;

public class DataBinderMapperImpl extends a_2 {
    static {
        new SparseIntArray(0);
    }
    @Override
    public List<a_2> a() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
