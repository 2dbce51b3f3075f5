package ZalleLia.Npc;

/**
 * The purple monster: swims fast like Npc5 and plays its eat strip once after it kills the hero.
 * Never eaten; its ID lies above every hero ID.
 */
public class Npc8 extends Npc5 {

	@Override
	public int getNpcID() {
		return 4;
	}

}
