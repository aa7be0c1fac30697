package threading;

import android.os.Looper;

import r8.c_2;
import r8.f_2;
import r8.h_2;
import r8.l_2;

public class AndroidMainThreadSupport implements h_2 {

    @Override
    public boolean a() {
        // False on threads without a looper, since myLooper then returns null.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public l_2 b(c_2 eventBus) {
        return new f_2(eventBus, Looper.getMainLooper(), 10);
    }
}
