/*
 * Starts and stops a real MQTT broker for the app's com.valradex.MQTTUtil (Paho, port 20000 on
 * the centre's host): Debian's mosquitto (apt-get install -y mosquitto), run as a child process
 * with a generated configuration that listens on 127.0.0.1 only and lets any client in (the app
 * sends the user name/password admin/password; this broker checks none).
 *
 * Run alone: java -cp target/classes standin.MqttBroker [port]      (or: mosquitto -c <conf>)
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MqttBroker {

    public static final int DEFAULT_PORT = 20000;

    private Process process;
    private int port;

    public static void main(String[] args) throws Exception {
        MqttBroker b = new MqttBroker().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("mosquitto on tcp://127.0.0.1:" + b.port() + " (Ctrl-C stops it)");
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        b.process.waitFor();
    }

    /** Starts mosquitto on 127.0.0.1:port and waits (at most 10 s) until it accepts connections. */
    public synchronized MqttBroker start(int port) throws IOException, InterruptedException {
        this.port = port;
        File conf = File.createTempFile("standin-mosquitto", ".conf");
        conf.deleteOnExit();
        String text = "listener " + port + " " + StandIns.HOST + "\n"
                + "allow_anonymous true\n"
                + "persistence false\n"
                + "log_dest stderr\n";
        Files.write(conf.toPath(), text.getBytes(StandardCharsets.UTF_8));
        String exe = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
        process = new ProcessBuilder(exe, "-c", conf.getAbsolutePath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            if (!process.isAlive()) {
                throw new IOException("mosquitto stopped at once (exit " + process.exitValue() + "); is port " + port + " free?");
            }
            try (Socket s = new Socket(StandIns.host(), port)) {
                return this;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        stop();
        throw new IOException("mosquitto did not listen on 127.0.0.1:" + port + " within 10 s");
    }

    public int port() {
        return port;
    }

    /** Stops the broker this object started (and only that process). */
    public synchronized void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
        }
    }
}
