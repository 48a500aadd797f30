package app.drawing3

/** DrawingClassificationService's parser; the service reads the image bundle itself. */
class WrinkleRemovalMapper
