package ZalleLia.Npc;

/**
 * The hydra: swims and plays its eat strip like Npc3, but as a monster it is never eaten. With
 * an ID above every hero ID (1 to 3) a contact always kills the hero, and MyGame then plays the
 * skill strip (state 1) once.
 */
public class Npc6 extends Npc3 {

	@Override
	public int getNpcID() {
		return 4;
	}

}
