/*
 * Runs HostTest's cases through the Forge host, with Forge's refusal text.
 */
package standin;

class ForgeHostTest extends HostTest {
    ForgeHostTest() {
        super("forge", "Incompatible client for channel lorridex:main.");
    }
}
