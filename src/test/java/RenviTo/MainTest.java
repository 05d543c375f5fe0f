/*
 * Drives the plugin end to end. Each test empties the plugins folder. _start may write config.yml,
 * puts a new StandInServer into Bukkit and enables a new Main, and breakBlock plays a player who
 * holds the chosen permissions. Console and player messages go to standard out, which is captured
 * in _output. _awaitOutput polls that output because update checks answer on another thread, and
 * renvito.updateUrl keeps every update request on this machine.
 */
package RenviTo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class MainTest {
    /**
     * JUnit makes a new instance for each test, so the buffer starts empty but keeps the output of
     * every _start within one test.
     */
    private final ByteArrayOutputStream _output = new ByteArrayOutputStream();
    private final Path _config = Path.of("plugins/RenviTo/config.yml");
    private StandInServer _server;

    @BeforeEach
    void EmptyPluginsFolder() throws Exception {
        System.setOut(new PrintStream(_output, true));
        // Nothing leaves the machine: no server listens on this port.
        System.setProperty("renvito.updateUrl", "http://127.0.0.1:9/");
        // Reverse order deletes each file before its folder, since File.delete fails on a folder
        // that still holds anything.
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> paths = Files.walk(Path.of("plugins"))) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(Path.of("plugins"));
    }

    private void _start(String config) throws Exception {
        if (config != null) {
            Files.createDirectories(_config.getParent());
            Files.writeString(_config, config);
        }
        // A new server on each call, so listeners registered on an earlier one take no part in
        // later breaks.
        _server = new StandInServer();
        Bukkit.setServer(_server);
        new Main().setEnabled(true);
    }

    private void _awaitOutput(String text) throws Exception {
        // Up to 100 polls of 100 ms, about ten seconds, for output that comes from another thread.
        for (int i = 0; i < 100 && !_output.toString().contains(text); i++) {
            Thread.sleep(100);
        }
        assertTrue(_output.toString().contains(text), _output.toString());
    }

    @Test
    void FirstStartWritesDefaultConfigAndGuardsOres() throws Exception {
        _start(null);
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()), Files.readString(_config));
        assertFalse(_server.breakBlock(Material.IRON_ORE));
        _awaitOutput("[to player] \u00A7cYou do not have permission");
        assertTrue(_server.breakBlock(Material.IRON_ORE, "renvito.iron"));
        assertTrue(_server.breakBlock(Material.ANCIENT_DEBRIS, "renvito.*"));
        assertTrue(_server.breakBlock(Material.STONE));
        // A bStats config with a server UUID shows that metrics started on enable.
        String metricsConfig = Files.readString(Path.of("plugins/bStats/config.yml"));
        assertTrue(metricsConfig.contains("enabled: true") && metricsConfig.contains("serverUuid: "));
    }

    @Test
    void DeepslateOreFallsBackToItsPlainOreUnlessExplicit() throws Exception {
        // Only DEEPSLATE_IRON_ORE is guarded, and the messages section is present, so no load
        // error is reported.
        String config = "permissionRequired: {DEEPSLATE_IRON_ORE: true, GOLD_ORE: false}\nmessages: {noPermission: no}\n";
        _start(config + "explicitDeepslatePermissionRequired: false");
        assertTrue(_server.breakBlock(Material.DEEPSLATE_IRON_ORE, "renvito.iron"));
        assertTrue(_server.breakBlock(Material.GOLD_ORE));
        // Rewrites config.yml with the explicit setting on, after which renvito.iron no longer
        // covers the deepslate ore.
        _start(config + "explicitDeepslatePermissionRequired: true");
        assertFalse(_server.breakBlock(Material.DEEPSLATE_IRON_ORE, "renvito.iron"));
        assertTrue(_server.breakBlock(Material.DEEPSLATE_IRON_ORE, "renvito.deepslateiron"));
    }

    @Test
    void ConfigFaultsAreReported() throws Exception {
        // Without a messages section the break is still refused, an ERROR is logged and the player
        // gets fallback text.
        _start("permissionRequired: {IRON_ORE: true}");
        assertFalse(_server.breakBlock(Material.IRON_ORE));
        _awaitOutput("[ERROR] Section 'messages' not found in config.yml");
        _awaitOutput("[to player] Message not found in config.yml");
        _start("permissionRequired: {IRON_ORE: sometimes}");
        _awaitOutput("[ERROR] Error loading values from config.yml");
    }

    @Test
    void UpdateCheckComparesTheLatestVersion() throws Exception {
        HttpServer versions = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        versions.createContext("/", exchange -> {
            // Answers 1.0.0 under /same and 2.0.0 on any other path; the assertions below treat
            // 1.0.0 as the running version.
            byte[] answer = (exchange.getRequestURI().getPath().equals("/same") ? "1.0.0" : "2.0.0").getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        versions.start();
        String url = "http://127.0.0.1:" + versions.getAddress().getPort();
        System.setProperty("renvito.updateUrl", url + "/same?resource=");
        _start(null);
        _awaitOutput("[INFO] You are running the latest version of RenviTo");
        System.setProperty("renvito.updateUrl", url + "/other?resource=");
        _start(null);
        _awaitOutput("[WARNING] You are running an outdated version of RenviTo, please consider updating (current: 1.0.0 -> latest: 2.0.0)");
        // With the server stopped, the third start's request fails, so the checker logs an error
        // instead.
        versions.stop(0);
        _start(null);
        _awaitOutput("[ERROR] Unable to check for updates");
    }
}
