/*
 * Starts every stand-in server on its default loopback port in one process, sharing one Store:
 * ZC centre udp 20002, KG/HTTP tcp 20004 and 20003, TkyServer.asmx tcp 9002, and (when
 * mosquitto is installed) the MQTT broker tcp 20000. Tests use the same start/stop API.
 *
 * Run: java -cp target/classes:<fastjson jar> standin.StandIns [dataDir]
 */
package standin;

public class StandIns {

    /**
     * The loopback address the servers listen on: 127.0.0.1 unless the system property
     * standin.host names another 127.x address (so that several test runs on one machine don't
     * share ports).
     */
    public static final String HOST = System.getProperty("standin.host", "127.0.0.1");

    static java.net.InetAddress host() throws java.net.UnknownHostException {
        return java.net.InetAddress.getByName(HOST);
    }

    public final ZcServer zc;
    public final KgServer kg;
    public final TkyServer tky;
    public final MqttBroker mqtt;

    private StandIns(ZcServer zc, KgServer kg, TkyServer tky, MqttBroker mqtt) {
        this.zc = zc;
        this.kg = kg;
        this.tky = tky;
        this.mqtt = mqtt;
    }

    /** Starts the servers on their default ports; withMqtt starts mosquitto too. */
    public static StandIns startAll(boolean withMqtt) throws Exception {
        Store store = Store.shared();
        ZcServer zc = new ZcServer(store).start(ZcServer.DEFAULT_PORT);
        KgServer kg = new KgServer(store).start(KgServer.DEFAULT_PORTS);
        TkyServer tky = new TkyServer(store).start(TkyServer.DEFAULT_PORT);
        MqttBroker mqtt = withMqtt ? new MqttBroker().start(MqttBroker.DEFAULT_PORT) : null;
        return new StandIns(zc, kg, tky, mqtt);
    }

    public void stopAll() {
        if (mqtt != null) {
            mqtt.stop();
        }
        tky.stop();
        kg.stop();
        zc.stop();
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("standin.data", args[0]);
        }
        boolean mqtt = new java.io.File("/usr/sbin/mosquitto").canExecute();
        StandIns s = startAll(mqtt);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stopAll));
        System.out.println("stand-ins up: ZC udp 127.0.0.1:" + s.zc.port() + ", KG/HTTP " + s.kg.ports() + ", TkyServer " + s.tky.port()
                + (mqtt ? ", MQTT " + s.mqtt.port() : ", no MQTT (apt-get install -y mosquitto)"));
        Thread.currentThread().join();
    }
}
