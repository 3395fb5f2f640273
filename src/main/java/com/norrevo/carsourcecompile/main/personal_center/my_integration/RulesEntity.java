/*
 * Holds the list of ScoreEntity rule items under a field named rules.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration;

import java.util.List;

/**
 * 积分获取规则的实体类
 */
public class RulesEntity {
   List<ScoreEntity>rules;

public List<ScoreEntity> getRules() {
	return rules;
}

public void setRules(List<ScoreEntity> rules) {
	this.rules = rules;
}
}
