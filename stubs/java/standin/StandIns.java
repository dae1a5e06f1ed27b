/*
 * Starts every stand-in server on its default loopback port in one process, sharing one Store:
 * ZC centre udp 20002, KG/HTTP tcp 20004 and 20003, TkyServer.asmx tcp 9002, and (when
 * mosquitto is installed) the MQTT broker tcp 20000; and, where it can bind them, the exam server
 * (JnkServer) at 127.0.0.1:80 and TkyServer at 127.0.0.1:8087, addresses the app names itself.
 * Tests use the same start/stop API.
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

    /** The exam server's port at http://127.0.0.1/jnk/ (ChuChengKaoShi*), as the code names it. */
    public static final int EXAM_PORT = 80;
    /** The port of the TkyServer.asmx that BaseDataService names for every dept (站车通道): http://127.0.0.1:8087. */
    public static final int DEPT_TKY_PORT = 8087;
    private static final java.util.Set<Integer> named = new java.util.HashSet<>();

    /**
     * A stand-in also at an address on this machine's loopback that the code names itself (127.0.0.1
     * and EXAM_PORT or DEPT_TKY_PORT), once per process: only the start and the test class of the
     * job calling it bind it, so that test JVMs running side by side don't clash.
     */
    public static synchronized void atNamedAddress(int port) throws java.io.IOException {
        if (!named.contains(port)) {
            if (port == EXAM_PORT) {
                new JnkServer(Store.shared()).start("127.0.0.1", port);
            } else {
                new TkyServer(Store.shared()).start("127.0.0.1", port);
            }
            named.add(port);
        }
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
        for (int port : new int[]{EXAM_PORT, DEPT_TKY_PORT}) {
            try {
                atNamedAddress(port);
                System.out.println("also on 127.0.0.1:" + port + " (an address the app names)");
            } catch (java.io.IOException e) {
                System.out.println("127.0.0.1:" + port + " not bound: " + e);
            }
        }
        Runtime.getRuntime().addShutdownHook(new Thread(s::stopAll));
        System.out.println("stand-ins up: ZC udp 127.0.0.1:" + s.zc.port() + ", KG/HTTP " + s.kg.ports() + ", TkyServer " + s.tky.port()
                + (mqtt ? ", MQTT " + s.mqtt.port() : ", no MQTT (apt-get install -y mosquitto)"));
        Thread.currentThread().join();
    }
}
