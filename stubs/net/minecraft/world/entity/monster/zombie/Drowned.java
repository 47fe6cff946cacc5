// Stand-in.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Drowned extends Mob {
	public Drowned(Level level) { super(level); }
}
