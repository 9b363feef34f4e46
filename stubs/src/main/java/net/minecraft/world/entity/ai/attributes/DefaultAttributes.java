// Stand-in for Minecraft's DefaultAttributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class DefaultAttributes {
    /**
     * Only these five types are listed, so others give null; each lacks attributes Minecraft
     * gives, such as armor toughness for all living things.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = Map.of(
            EntityType.f_20501_, monster().add(Attributes.f_22277_, 35).add(Attributes.f_22279_, 0.23)
                    .add(Attributes.f_22281_, 3).add(Attributes.ARMOR, 2).build(),
            EntityType.SKELETON, monster().add(Attributes.f_22279_, 0.25).build(),
            EntityType.PILLAGER, monster().add(Attributes.f_22279_, 0.35).add(Attributes.f_22276_, 24)
                    .add(Attributes.f_22281_, 5).add(Attributes.f_22277_, 32).build(),
            EntityType.PIG, mob().add(Attributes.f_22276_, 10).add(Attributes.f_22279_, 0.25).build(),
            EntityType.PLAYER, living().add(Attributes.f_22281_, 1).add(Attributes.f_22279_, 0.1).build());

    private DefaultAttributes() {}

    private static AttributeSupplier.Builder living() {
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_).add(Attributes.ARMOR);
    }

    private static AttributeSupplier.Builder mob() { return living().add(Attributes.f_22277_, 16); }

    private static AttributeSupplier.Builder monster() { return mob().add(Attributes.f_22281_); }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        return SUPPLIERS.get(type);
    }
}
