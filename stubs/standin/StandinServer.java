// Stand-in for the Paper server, which no registry here serves, with a console on standard input.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import com.destroystokyo.paper.event.entity.*;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.Yaml;

public final class StandinServer implements Server, PluginManager, BukkitScheduler {

    private final File folder;

    private final Map<String, StandinWorld> worlds = new LinkedHashMap<>();

    // An entity's number is its index here plus one.
    private final List<StandinEntity> entities = new ArrayList<>();

    private final List<Handler> handlers = new ArrayList<>();

    private final List<Task> tasks = new ArrayList<>();

    private long now;

    private JavaPlugin plugin;

    public StandinServer(File folder) {
        this.folder = folder;
    }

    public void enable() throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    // Unregisters its listeners; its own onDisable cancels its tasks.
    public void disable() {
        plugin.onDisable();
        // This clears every listener, whatever plugin registered it; Paper unregisters only the
        // disabled plugin's listeners and also cancels its remaining tasks, which stay scheduled
        // here.
        handlers.clear();
    }

    public StandinEntity spawn(String kind, String worldName, double x, double y, double z) {
        StandinWorld world = worlds.computeIfAbsent(worldName, StandinWorld::new);
        StandinEntity entity = switch (kind) {
            case "enderman" -> new StandinEnderman();
            case "endermite" -> new StandinEndermite();
            default -> throw new IllegalArgumentException(kind);
        };
        entity.world = world;
        entity.x = x;
        entity.y = y;
        entity.z = z;
        world.entities.add(entity);
        entities.add(entity);
        fire(new EntityAddToWorldEvent(entity, world));
        return entity;
    }

    public void kill(StandinEntity entity) {
        if (fire(new EntityDeathEvent(entity)).isCancelled())
            return;

        entity.world.entities.remove(entity);
        fire(new EntityRemoveFromWorldEvent(entity, entity.world));
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            now++;
            // A copy: a task started now first runs on a later tick.
            for (Task task : List.copyOf(tasks)) {
                if (tasks.contains(task) && task.next <= now) {
                    task.next += task.period;

                    if (task.period == 0)
                        task.cancel();

                    task.run.run();
                }
            }
        }
    }

    public boolean hasPendingTasks() {
        return !tasks.isEmpty();
    }

    public List<World> getWorlds() {
        return List.copyOf(worlds.values());
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * Only public methods are scanned, and the plugin argument is unused, so null is accepted;
     * Paper also registers non-public handler methods and rejects a plugin that is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, method, method.getAnnotation(EventHandler.class)));
            }
        }
        // A stable sort: handlers of one priority keep their order.
        handlers.sort(Comparator.comparing(handler -> handler.info.priority()));
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 1, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable run, long delay, long period) {
        Task task = new Task();
        task.run = run;
        task.next = now + Math.max(1, delay);
        // A period of zero runs once here, where Paper's scheduler repeats a zero period every
        // tick; a negative period runs once in both.
        task.period = Math.max(0, period);
        tasks.add(task);
        return task;
    }

    private <T extends Event> T fire(T event) {
        for (Handler handler : handlers) {
            boolean skipped = handler.info.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled();

            if (!skipped && handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (ReflectiveOperationException e) {
                    // A handler's exception stops the event here; Paper logs it and calls the
                    // remaining handlers.
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }

    private void list() {
        for (StandinEntity e : entities) {
            if (e.isValid()) {
                boolean mite = e instanceof Endermite;
                System.out.println((entities.indexOf(e) + 1) + (mite ? " endermite " : " enderman ") + e.world.name + " "
                        + e.x + " " + e.y + " " + e.z + (mite ? " playerSpawned=" + e.playerSpawned : " target="
                        + (e.target == null ? "none" : entities.indexOf(e.target) + 1) + " ai=" + e.ai + " aware=" + e.aware));
            }
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        StandinServer server = new StandinServer(new File("."));
        server.enable();
        Scanner in = new Scanner(System.in);

        while (in.hasNextLine()) {
            String[] word = in.nextLine().trim().split("\\s+");

            try {
                switch (word[0]) {
                    case "spawn" -> System.out.println(server.entities.indexOf(server.spawn(word[1], word[2],
                            Double.parseDouble(word[3]), Double.parseDouble(word[4]), Double.parseDouble(word[5]))) + 1);
                    case "kill" -> server.kill(server.entities.get(Integer.parseInt(word[1]) - 1));
                    case "tick" -> server.tick(word.length > 1 ? Integer.parseInt(word[1]) : 1);
                    case "list" -> server.list();
                    case "reload" -> {
                        server.disable();
                        server.enable();
                    }
                    case "stop" -> {
                        server.disable();
                        return;
                    }
                    default -> throw new IllegalArgumentException(word[0]);
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("usage: spawn enderman|endermite <world> <x> <y> <z> | kill <number> | tick [n]"
                        + " | list | reload | stop");
            }
        }
        server.disable();
    }

    private record Handler(Listener listener, Method method, EventHandler info) {
    }

    private final class Task implements BukkitTask {

        private Runnable run;

        private long next, period;

        public void cancel() {
            tasks.remove(this);
        }

        public boolean isCancelled() {
            return !tasks.contains(this);
        }
    }

    private record StandinWorld(String name, List<StandinEntity> entities) implements World {

        StandinWorld(String name) {
            this(name, new ArrayList<>());
        }

        public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls) {
            return entities.stream().filter(cls::isInstance).map(cls::cast).toList();
        }
    }

    // Alive and valid while in its world; spawned with AI on and aware.
    public abstract static class StandinEntity implements Mob {

        private final UUID id = UUID.randomUUID();

        private StandinWorld world;

        private double x, y, z;

        public boolean ai = true, aware = true, playerSpawned;

        private LivingEntity target;

        public UUID getUniqueId() {
            return id;
        }

        public boolean isValid() {
            return world.entities.contains(this);
        }

        public boolean isDead() {
            return !isValid();
        }

        public World getWorld() {
            return world;
        }

        public Location getLocation() {
            return new Location(world, x, y, z);
        }

        public List<Entity> getNearbyEntities(double x, double y, double z) {
            return world.entities.stream().filter(e -> e != this && Math.abs(e.x - this.x) <= x
                    && Math.abs(e.y - this.y) <= y && Math.abs(e.z - this.z) <= z).map(Entity.class::cast).toList();
        }

        public void setAI(boolean ai) {
            this.ai = ai;
        }

        public void setTarget(LivingEntity target) {
            this.target = target;
        }

        public LivingEntity getTarget() {
            return target;
        }

        public void setAware(boolean aware) {
            this.aware = aware;
        }

        public void setPlayerSpawned(boolean playerSpawned) {
            this.playerSpawned = playerSpawned;
        }
    }

    private static final class StandinEnderman extends StandinEntity implements Enderman {
    }

    private static final class StandinEndermite extends StandinEntity implements Endermite {
    }
}
