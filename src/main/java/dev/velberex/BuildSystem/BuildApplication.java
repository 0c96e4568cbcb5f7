/*
 * Declares the application's shared objects. Each @Bean method builds one fresh instance of a
 * service or of the world paginator, and the framework can then hand these to fields marked
 * @Autowired, as it does for the player service in NoClip and the whitelist service in Whitelist.
 */
package dev.velberex.BuildSystem;

import dev.velberex.BuildSystem.Objects.BuildPlayer;
import dev.velberex.BuildSystem.Objects.WorldPaginator;
import dev.velberex.BuildSystem.Services.AccessService;
import dev.velberex.BuildSystem.Services.WhitelistService;
import dev.velberex.BuildSystem.Services.WorldService;
import dev.velberex.BuildSystem.Services.WorldSettingsService;
import dev.velberex.api.Annotations.Bean.Application;
import dev.velberex.api.Annotations.Bean.Bean;
import dev.velberex.api.Services.PlayerService;

@Application
public class BuildApplication {

    /**
     * Typed to BuildPlayer so that injected player services return BuildPlayer wrappers, which
     * NoClip relies on.
     */
    @Bean
    public PlayerService<BuildPlayer> getPlayerService() {
        return new PlayerService<>();
    }

    @Bean
    public WorldService getWorldService() {
        return new WorldService();
    }

    @Bean
    public WorldPaginator getWorldPeginator() {
        return new WorldPaginator();
    }

    @Bean
    public WorldSettingsService getWorldSettingsService() {
        return new WorldSettingsService();
    }

    @Bean
    public AccessService getAccessService() {
        return new AccessService();
    }

    @Bean
    public WhitelistService getWhitelistService() {
        return new WhitelistService();
    }
}
