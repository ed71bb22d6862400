package app.belnobex;

import java.util.Objects;

public class LoggingAdListener extends r5.c_2 {

    @Override
    public void c(r5.j_2 loadAdError) {
        // The failure is turned into a string and otherwise ignored. Success does nothing.
        Objects.toString(loadAdError);
    }

    @Override
    public void e() {}
}
