package cn.selmero.plus.jobs;

import org.junit.Test;

import cn.selmero.plus.JobTest;
import cn.selmero.plus.R;
import cn.selmero.plus.activity.MainActivity;
import cn.selmero.plus.fragment.VillageHomeFragment;

import static org.junit.Assert.assertTrue;

public class StartTest extends JobTest {
    @Test
    public void startShowsTheVillageHome() {
        MainActivity main = start();
        await("village home", () -> main.getSupportFragmentManager().findFragmentById(R.id.main_group) instanceof VillageHomeFragment);
        assertTrue(main.findViewById(R.id.main_home).isShown());
    }
}
