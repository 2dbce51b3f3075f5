package ZalleLia.Npc;

/**
 * The yellow monster: drifts slowly like Npc4 over the one jelly strip MyGame passes for all four
 * arrays. Never eaten; its ID lies above every hero ID, so a contact kills the hero.
 */
public class Npc7 extends Npc4 {

	@Override
	public int getNpcID() {
		return 4;
	}

}
