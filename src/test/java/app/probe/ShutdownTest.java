/*
 * Starts each Shutdown routine in its own child JVM through Child, with output and errors merged,
 * and expects exit status 0. Child exits 3 if the routine returns, so status 0 means the routine
 * itself ended the JVM. For exitNow, the line printed by the shutdown hook must show that
 * Shutdown.isExiting() was true while the hooks ran.
 */
package app.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.Test;

public class ShutdownTest {
    /** Runs the routine named by its argument in this JVM; it exits 3 should the routine return. */
    public static class Child {
        public static void main(String[] args) throws Exception {
            Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("exiting=" + Shutdown.isExiting())));
            Shutdown.class.getMethod(args[0]).invoke(null);
            System.exit(3);
        }
    }

    @Test
    public void everyRoutineEndsTheJvmWithStatusZero() throws Exception {
        for (String routine : new String[] {"exitNow", "checkState", "finishLevel", "halt", "runLoop", "runCycle"}) {
            Process child = start(routine);
            // Reading all output before waitFor keeps the child from blocking on a full pipe; the
            // output is also put in the failure message.
            String output = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(routine + ": " + output, 0, child.waitFor());
            if (routine.equals("exitNow")) {
                assertTrue(output, output.contains("exiting=true"));
            }
        }
    }

    private static Process start(String routine) throws IOException {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // Reuses the test's own java binary and class path, so the child sees Shutdown and Child
        // as compiled here.
        return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), Child.class.getName(), routine)
                .redirectErrorStream(true).start();
    }
}
