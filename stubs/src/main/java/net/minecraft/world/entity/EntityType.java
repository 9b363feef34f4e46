// Stand-in for Minecraft's EntityType: the entity kinds a scene uses, registered in BuiltInRegistries.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<Zombie> f_20501_ = register("zombie", Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Monster> SKELETON = register("skeleton", (t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Raider> PILLAGER = register("pillager", (t, l) -> new Raider(t, l) {}, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Mob> PIG = register("pig", (t, l) -> new Mob(t, l) {}, MobCategory.CREATURE, 0.9F, 0.9F);
    public static final EntityType<Player> PLAYER = register("player", null, MobCategory.MISC, 0.6F, 1.8F);
    public static final EntityType<Projectile> ARROW = register("arrow", (t, l) -> new Projectile(t, l) {}, MobCategory.MISC, 0.5F, 0.5F);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, MobCategory category, float width, float height) {
        return ((MappedRegistry<EntityType<?>>) BuiltInRegistries.f_256780_).register(new ResourceLocation(name),
                new EntityType<>(factory, category, width, height));
    }

    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.f_256780_.m_7981_(type); }

    /**
     * Minecraft parses with ResourceLocation.tryParse, so a malformed id gives empty there; this
     * stub uses the constructor instead.
     */
    public static Optional<EntityType<?>> m_20632_(String id) {
        return Optional.ofNullable(BuiltInRegistries.f_256780_.get(new ResourceLocation(id)));
    }

    /** A new entity of this type, or null for a type that cannot be created so (the player). */
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    public MobCategory m_20674_() { return category; }
    public float width() { return width; }
    public float height() { return height; }
}
