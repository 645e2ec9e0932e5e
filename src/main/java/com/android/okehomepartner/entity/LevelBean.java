/*
 * Groups a TeamConfigDTO, a RecommendList, a list of Level entries and an int count into one
 * Serializable bean, with plain accessors and a toString listing all four.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

/*
成长值收益分页
 */

public class LevelBean implements Serializable{
    /**
     * The field shares its type's name; in expression contexts such as TeamConfigDTO =
     * teamConfigDTO the simple name means the field, and the accessors spell the type with its
     * full package name.
     */
    private TeamConfigDTO TeamConfigDTO;
    private RecommendList recommendList;
    private List<Level> growthList;
    private int count;

    @Override
    public String toString() {
        return "LevelBean{" +
                "growthList=" + growthList +
                ", count=" + count +
                ", TeamConfigDTO=" + TeamConfigDTO +
                ", recommendList=" + recommendList +
                '}';
    }

    public com.android.okehomepartner.entity.TeamConfigDTO getTeamConfigDTO() {
        return TeamConfigDTO;
    }

    public void setTeamConfigDTO(com.android.okehomepartner.entity.TeamConfigDTO teamConfigDTO) {
        TeamConfigDTO = teamConfigDTO;
    }

    public RecommendList getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(RecommendList recommendList) {
        this.recommendList = recommendList;
    }

    public List<Level> getGrowthList() {
        return growthList;
    }

    public void setGrowthList(List<Level> growthList) {
        this.growthList = growthList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
